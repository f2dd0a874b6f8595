/*
 * Loads province, city and district data from a JSON asset into Address objects. getConfigJSON
 * copies an asset file's bytes into memory, and getCityData parses that text with Gson.
 */
package com.mirovan.uyizhai.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirovan.uyizhai.model.bean.Address;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class CityUtil {
    /**
     * 解析省市区的JSON数据
     */

    public static List<Address> getCityData(Context context) {
        String info  = getConfigJSON(context, "city.txt");
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic List<Address> type for Gson. Empty text parses
        // to null, not an empty list.
        List<Address> addressList = gson.fromJson(info, new TypeToken<List<Address>>() {
        }.getType());
        return addressList;
    }
    public static String getConfigJSON(Context context, String address) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream bin = null;
        try {
            bin = new BufferedInputStream(context.getAssets().open(address));
            int len = 0;
            byte[] buffer = new byte[4 * 1024];
            // Copies 4 KB chunks until read stops returning a positive count, which happens at end
            // of stream.
            while ((len = bin.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // After an IOException the bytes already copied are still returned, possibly none.
            Log.e("", "IOException :" + e.getMessage());
        } finally {
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Decodes the bytes with the platform default charset.
        return out.toString();
    }
}
