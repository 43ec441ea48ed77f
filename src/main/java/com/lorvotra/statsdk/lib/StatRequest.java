package com.lorvotra.statsdk.lib;

import com.lorvotra.statsdk.constant.StatisticConstant;
import com.lorvotra.statsdk.statutil.HttpUtil;
import com.lorvotra.statsdk.statutil.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The upload of one zip of log files to uploadUrl. An uploaded zip is deleted.
 */
public class StatRequest {

    public static String uploadUrl = StatisticConstant.sUploadLogUrl;

    private final String zipPath;

    public StatRequest(String zipPath) {
        this.zipPath = zipPath;
    }

    /**
     * True when the zip reached the server; a missing zip is nothing to upload.
     */
    public boolean upload() {
        if (zipPath == null || !new File(zipPath).exists()) {
            return false;
        }
        File zip = new File(zipPath);
        byte[] bytes = new byte[(int) zip.length()];
        try (FileInputStream in = new FileInputStream(zip)) {
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
        } catch (IOException e) {
            LogUtil.d("stat_upload", e.toString());
            return false;
        }
        boolean sent = HttpUtil.post(uploadUrl, bytes, "application/zip", zip.getName());
        if (sent) {
            zip.delete();
        }
        return sent;
    }
}
