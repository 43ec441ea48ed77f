/*
 * Resolves ResManager's numeric resource ids, and the number inside HtmlIcon.PROBLEM, against the
 * app's resources. It checks entry names and resource types, that drawables load with a width and
 * that colour strings parse. It also checks that two R classes agree on app_name.
 */
package com.zenlanor.uping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.zenlanor.uping.main.HtmlIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code names these resources by number: each number must reach a resource of its kind. */
@RunWith(RobolectricTestRunner.class)
public class ResManagerTest {

    @Test
    public void numericIdsReachResourcesOfTheKindTheirCallersUse() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("textview_border_unselected", res.getResourceEntryName(ResManager.TAG_DRAWABLE_BGS[0]));
        assertEquals("textview_border_selected", res.getResourceEntryName(ResManager.TAG_DRAWABLE_BGS[1]));
        for (int id : ResManager.TAG_IMAGE_BGS) {
            assertEquals("mipmap", res.getResourceTypeName(id));
        }
        for (int id : ResManager.SHARE_PLAT_ICON) {
            // A positive intrinsic width shows that the id loads as a drawable with a size, which
            // is what an icon needs.
            assertTrue(res.getDrawable(id).getIntrinsicWidth() > 0);
        }
        // CustomTabStrip casts the tab background to a GradientDrawable.
        assertTrue(res.getDrawable(ResManager.RANKING_BGS[0]) instanceof GradientDrawable);
        // CommentDetailFragment parses the colour's string form.
        for (int id : ResManager.COMMENT_DETAIL_BG) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, and
            // that fails the test.
            Color.parseColor(res.getString(id));
        }
        assertEquals("color", res.getResourceTypeName(ResManager.RANKING_COLORS[4]));
        // Every non-digit is dropped, so all digits in the string join into the one id, which must
        // name a mipmap.
        String problem = HtmlIcon.PROBLEM.replaceAll("\\D", "");
        assertEquals("mipmap", res.getResourceTypeName(Integer.parseInt(problem)));
        assertEquals(res.getString(R.string.app_name),
                res.getString(com.zenlanor.quick.utils.R.string.app_name));
    }
}
