/*
 * Turns server replies into a single JSON string shape, and also holds two input checks and a
 * manifest metadata lookup. Every parser reads the text from msg or message and the status from
 * status or code, with the second key winning when both are present. It then collects its own
 * payload (a box list, a distance or an order page), which buildResponse writes out. parseBoxList
 * passes JSONException to its caller, while the other three print it and return null.
 */
package com.evberix.bingoboxopendoor.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.evberix.bingoboxopendoor.model.BoxInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Writes status and msg, then distance only when area is not -1, and list only when list has
     * items, using fixed placeholder text for null box fields. For example, area 35 with an empty
     * list gives status, msg and distance 35. A null msg leaves out the msg key, because
     * org.json's put removes a key when given null.
     */
    public static String buildResponse (int status, String msg, List<BoxInfo> list, int area, Object data, int lathlng) {

        JSONObject result = new JSONObject();

        try {

            result.put("status", status);
            result.put("msg", msg);
            // data is kept only when there is neither a distance nor a list, so a reply that
            // carries a distance drops its data object.
            if (data != null && area == -1 && (list == null || list.size() == 0)) {
                result.putOpt("data", data);
            }
            if (area != -1) {
                result.put("distance", area);
            }

            if (list != null && list.size() != 0) {

                JSONArray jsonarrayList = new JSONArray();
                for (BoxInfo boxInfo : list) {
                    JSONObject item = new JSONObject();
                    item.put("display_name", boxInfo.displayName == null ? "获取盒子信息失败" : boxInfo.displayName);
                    item.put("addr", boxInfo.address == null ? "获取盒子地址失败" : boxInfo.address);
                    item.put("distance", boxInfo.distance);
                    item.put("apoints", boxInfo.points == null ? "0.0000,0.0000" : boxInfo.points);
                    jsonarrayList.put(item);
                }
                result.put("list" , jsonarrayList);
            }
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the string meta-data stored under this key in the app's manifest. Returns null if the
     * app has no meta-data, the key is absent, or the package lookup fails.
     */
    public static String getSdkKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData.getString("com.bingo.sdk");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads boxes from a top-level list array whose items need display_name, addr, distance and
     * apoints. Bad JSON or a missing item field throws JSONException to the caller.
     */
    public static String parseBoxList (String response) throws JSONException {
        Log.e("result",response);
        List<BoxInfo> reponseList = new ArrayList<>();

        String msg = null;


        JSONObject jsonResult = new JSONObject(response);

        if(jsonResult.has("msg")){
            msg = jsonResult.isNull("msg")?"请求信息失败":jsonResult.getString("msg");
        }
        // When a reply has both keys, message overrides msg. A JSON null in either one becomes a
        // fixed failure text instead of null.
        if(jsonResult.has("message")){
            msg = jsonResult.isNull("message")?"请求信息失败":jsonResult.getString("message");
        }

        int status = -1;

        if(jsonResult.has("status")){
            status = jsonResult.getInt("status");
        }
        // Likewise, code overrides status, and status stays -1 when the reply has neither.
        if(jsonResult.has("code")){
            status = jsonResult.getInt("code");
        }

        int area = -1;

        if(jsonResult.has("distance")){
            area = jsonResult.getInt("distance");
        }

        if (jsonResult.has("list")) {

            JSONArray jsonArray = jsonResult.getJSONArray("list") == null ? null
                    : jsonResult.getJSONArray("list");

            // An empty array leaves reponseList empty, and buildResponse then writes no list key.
            if (jsonArray != null && jsonArray.length() != 0) {

                for (int i = 0; i < jsonArray.length(); ++i) {

                    JSONObject item = (JSONObject) jsonArray.get(i);


                    BoxInfo ResultItem = new BoxInfo();

                    ResultItem.displayName = item.getString("display_name");
                    ResultItem.address = item.getString("addr");
                    ResultItem.distance = item.getInt("distance");
                    ResultItem.points = item.getString("apoints");

                    reponseList.add(ResultItem);
                }
            }
        }
        Object data = null;

        if(jsonResult.has("data") && !jsonResult.isNull("data")){
            data = jsonResult.get("data");
        }

        // data is forwarded, but buildResponse writes it only when there was no distance and no
        // boxes.
        return buildResponse(status, msg, reponseList, area,data,-1);

    }

    /**
     * Checks only that the text has exactly 11 characters and starts with 1; the other characters
     * are not inspected. An empty or null string fails.
     */
    public static boolean isValidPhone(String mobiles){
        return !TextUtils.isEmpty(mobiles)&&mobiles.length()==11&& mobiles.startsWith("1");
    }

    /**
     * Accepts only text of exactly 16 characters that begins with bg, leaving 14 characters after
     * the prefix. The prefix match is case-sensitive.
     */
    public static boolean isValidBoxCode(String codeNumber){
        return !TextUtils.isEmpty(codeNumber)&&codeNumber.startsWith("bg")&&codeNumber.length()==16;
    }

    /**
     * Builds a reply of status, msg and distance for a door-open request. For example,
     * {"code":501} has no message, so status becomes 400 and msg becomes the fixed open-failure
     * text. {"code":500,"message":null} keeps the fixed fetch-failure text, because that text is
     * not empty.
     */
    public static String parseOpenDoorResult(String response){
        String msg = null;

        try {

            JSONObject jsonResult = new JSONObject(response);

          if(jsonResult.has("msg")){
              msg = !jsonResult.isNull("msg")?jsonResult.getString("msg"):"获取信息失败";
          }
            if(jsonResult.has("message")){
                msg = jsonResult.isNull("message")?"获取信息失败":jsonResult.getString("message");
            }

          int status = -1;

            if(jsonResult.has("status")){
                status = jsonResult.getInt("status");
            }
            if(jsonResult.has("code")){
                status = jsonResult.getInt("code");
            }

            // 501 is folded into 400 before the checks below, so both share the open-failure text.
            if(status == 501){
                status = 400;
            }
            if(status != 400 && status != 501){
                // For 500, an empty message or the literal text "null" gets the server-error text;
                // other statuses keep msg as parsed.
                if(status == 500){
                    if(TextUtils.isEmpty(msg)||"null".equals(msg)){
                        msg = "服务器错误,请稍后重试";
                    }
                }
            }else{
                if(TextUtils.isEmpty(msg)||"null".equals(msg)){
                    msg = "开门失败";
                }
            }
            int area = -1;
            if(jsonResult.has("distance")){
                area = jsonResult.getInt("distance");
            }
            // A distance inside data overrides the top-level one. A data value that is not an
            // object is ignored.
            if(jsonResult.optJSONObject("data") != null){
                JSONObject data = jsonResult.getJSONObject("data");
                if(data.has("distance")){
                    area = data.getInt("distance");
                }
            }


            // No list or data is passed, so the output holds only status, msg and, if one was
            // found, distance.
            return buildResponse(status, msg, null, area,null,-1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads boxes from data.boxInfoList and renames boxName and address to display_name and addr
     * in the output. Area is always passed as -1, so the reply never carries a top-level distance.
     * Malformed JSON, or an item missing a field, returns null.
     */
    public static String parseNearBoxList (String response)  {
        List<BoxInfo> reponseList = new ArrayList<>();

        String msg = null;


        JSONObject jsonResult = null;
        try {
            jsonResult = new JSONObject(response);


            if(jsonResult.has("msg")){
                msg = jsonResult.isNull("msg")?"请求信息失败":jsonResult.getString("msg");
            }
            if(jsonResult.has("message")){
                msg = jsonResult.isNull("message")?"请求信息失败":jsonResult.getString("message");
            }

            int status = -1;

            if(jsonResult.has("status")){
                status = jsonResult.getInt("status");
            }
            if(jsonResult.has("code")){
                status = jsonResult.getInt("code");
            }



            if(jsonResult.optJSONObject("data") != null){
                JSONObject data = jsonResult.getJSONObject("data");
                if(data.has("boxInfoList")){
                    JSONArray jsonArray = data.getJSONArray("boxInfoList") == null ? null
                            : data.getJSONArray("boxInfoList");
                    // An empty array returns early, which gives the same output as a reply without
                    // data or boxInfoList: status and msg only.
                    if (jsonArray == null || jsonArray.length() == 0) {
                        return buildResponse(status, msg, null, -1, null,-1);
                    }

                    for (int i = 0; i < jsonArray.length(); ++i) {

                        JSONObject item = (JSONObject) jsonArray.get(i);


                        BoxInfo ResultItem = new BoxInfo();

                        ResultItem.displayName = item.getString("boxName");
                        ResultItem.address = item.getString("address");
                        ResultItem.distance = item.getInt("distance");
                        ResultItem.points = item.getString("apoints");

                        reponseList.add(ResultItem);
                    }
                }

            }

            return buildResponse(status, msg, reponseList, -1, null,-1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }





    /**
     * Wraps an order page as data, giving {status, msg, data:{totalCount, list}}. result1 is never
     * null, and no list or distance is passed, so data is written even when it is empty; for
     * example, a reply without a data object yields data:{}.
     */
    public static String parseOrderList (String response) {

        JSONObject result1 = new JSONObject();

        try {

            JSONObject jsonResult = new JSONObject(response);

            String msg = null;
            if(jsonResult.has("msg")){
                msg = !jsonResult.isNull("msg")?jsonResult.getString("msg"):"获取订单失败";
            }
            if(jsonResult.has("message")){
                msg = jsonResult.isNull("message")?"获取订单失败":jsonResult.getString("message");
            }
            int status = -1;

            if(jsonResult.has("status")){
                status = jsonResult.getInt("status");
            }
            if(jsonResult.has("code")){
                status = jsonResult.getInt("code");
            }

            if(jsonResult.optJSONObject("data") != null){

                JSONObject data = jsonResult.getJSONObject("data");

                // isNull is also true for a missing key, so totalCount is copied only when it is
                // present and not null.
                if(!data.isNull("totalCount")){
                    result1.put("totalCount",data.getInt("totalCount"));
                }
                JSONArray jsonarrayList = new JSONArray();
                    // The output list key exists only when orderInfoList is present and not null;
                    // an empty array still gives list:[].
                    if(data.has("orderInfoList") && !data.isNull("orderInfoList")){
                        JSONArray jsonArray = data.getJSONArray("orderInfoList");
                        Log.e("jsonArray",jsonArray.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject item = (JSONObject) jsonArray.get(i);

                            JSONObject result = new JSONObject();
                            result.put("createTime",item.getString("createTime"));
                            // createTime, paidAmount, title and productCount are required, and a
                            // missing one throws, so the whole reply becomes null.
                            result.put("paidAmount",item.getDouble("paidAmount"));
                            result.put("title",item.getString("title"));
                            result.put("productCount",item.getInt("productCount"));
                            String orderInfoId = null;
                        // orderInfoId is preferred and orderCode is the fallback, both written
                        // under orderInfoId. With neither, the item has no id field.
                        if(!item.isNull("orderInfoId")){
                            orderInfoId = item.getString("orderInfoId");
                            result.put("orderInfoId",orderInfoId);
                        }else if(!item.isNull("orderCode")){
                            orderInfoId = item.getString("orderCode");
                            result.put("orderInfoId",orderInfoId);
                        }

                            jsonarrayList.put(result);
                        }
                        result1.put("list" , jsonarrayList);
                    }
                Log.e("jsonArray",jsonarrayList.toString());
                }

                return buildResponse(status, msg, null, -1,result1,-1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
