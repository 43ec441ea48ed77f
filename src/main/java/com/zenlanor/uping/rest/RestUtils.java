package com.zenlanor.uping.rest;

import android.net.Uri;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.DataCenter;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Makes the Retrofit apis of the app's server. Every request carries the signed-in user's id and
 * token in the userId and token headers. The server's address is the setting R.string.server_url;
 * a base url given in the code keeps its path but is sent to that server too.
 */
public class RestUtils {

    private static final RequestInterceptor USER_HEADERS = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            DataCenter dataCenter = AppProvide.dataCenter();
            request.addHeader(DataCenter.KEY_USER_ID, dataCenter.getUserID());
            String token = dataCenter.getUserToken();
            if (token != null) {
                request.addHeader(DataCenter.KEY_USER_TOKEN, token);
            }
        }
    };

    public static <T> T createApi(Class<T> api) {
        return create(api, serverUrl());
    }

    public static <T> T createApi(Class<T> api, String baseUrl) {
        Uri server = Uri.parse(serverUrl());
        String path = Uri.parse(baseUrl).getEncodedPath();
        return create(api, server.getScheme() + "://" + server.getEncodedAuthority() + (path == null ? "" : path));
    }

    private static String serverUrl() {
        return AppProvide.applicationContext().getString(R.string.server_url);
    }

    private static <T> T create(Class<T> api, String endpoint) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setRequestInterceptor(USER_HEADERS)
                .build()
                .create(api);
    }
}
