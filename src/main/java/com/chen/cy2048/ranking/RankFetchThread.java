/*
 * Runs the ranking request off the main thread for a RankFragment. It takes the URL path and the
 * JSON value key from the fragment, so one parser serves different rankings. Each parsed row is
 * appended through addItem, and the caller's own entry is copied into the fragment's current
 * fields. It then posts a 0x378 message to the fragment's handler, so the UI refresh happens on
 * the main looper. Every failure path shows a toast through the fragment instead and posts
 * nothing.
 */
package com.chen.cy2048.ranking;

import android.os.Message;
import android.util.Log;

import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankFetchThread extends Thread {
    RankFragment fragment;
    String token;

    RankFetchThread(RankFragment fragment, String token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void run() {
        super.run();
        String response = HttpClient.request(AppHelper.getBaseUrl() + fragment.rankPath(), this.token);
        if (response != null && response.length() >= 1) {
            // A bare number is a status code; any other body is read as JSON below.
            if (response.matches("\\d+")) {
                int statusCode = Integer.parseInt(response);
                // A body made only of digits is treated as an HTTP status. 404 falls in the 4xx
                // branch and gets the retry message, while 503 or any code below 400 gets the
                // server-busy message.
                if (statusCode < 400 || statusCode >= 500) {
                    fragment.showToast("服务器繁忙");
                    return;
                } else {
                    fragment.showToast("请求异常，请重试");
                    return;
                }
            }
            try {
                //父项，String
                JSONObject resultJSON = new JSONObject(response);
                Log.e("RankActivity---",resultJSON.toString());
                //code == 1是正常
                if ((Integer) resultJSON.get("code") == 1) {
                    //content为null时不处理
                    if (!resultJSON.has("content") || !resultJSON.get("content").equals(null)) {
                        JSONObject content = (JSONObject) resultJSON.get("content");
                        if (content == null) {
                            return;
                        }
                        JSONArray arr = (JSONArray) content.get("rankItemDTOList");
                        if (arr == null || arr.length() < 1) {
                            return;
                        }
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject item = arr.getJSONObject(i);

                            //请求中的用户item信息
                            RankItem rankItem = new RankItem("", 0, 0, "");

                            if(item.has("login")){
                                rankItem.login = item.getString("login");
                            }

                            if(item.has(fragment.valueKey())){
                                rankItem.time = item.getLong(fragment.valueKey());
                            }

                            if(item.has("ranking")){
                                rankItem.ranking = item.getInt("ranking");
                            }

                            if(item.has("portrait")){
                                rankItem.portrait = item.getString("portrait");
                            }

                            //list的add
                            fragment.addItem(rankItem);
                        }
                        // rankItemDTO holds the caller's own entry. Comparing its string form with
                        // "null" skips the JSON null case.
                        if (!content.get("rankItemDTO").toString().equals("null")) {
                            JSONObject ownItem = (JSONObject) content.get("rankItemDTO");
                            if (ownItem.has("login")) {
                                fragment.currentLogin = ownItem.getString("login");
                            }
                            if (ownItem.has("ranking")) {
                                fragment.currentRankingText = ownItem.getInt("ranking") +"";
                            }
                            if (ownItem.has(fragment.valueKey())) {
                                // Stored as text, and RankHandler parses it back with
                                // Long.parseLong.
                                fragment.currentTime = ownItem.getLong(fragment.valueKey()) +"";
                            }
                        }
                        Message message = new Message();
                        // RankHandler acts only on this code, and the message is sent only after
                        // every row has been added.
                        message.what = 0x378;
                        fragment.handler.sendMessage(message);
                    }
                } else {
                    fragment.showToast("服务器异常，获取排名失败！");
                }
                return;
            } catch (JSONException e) {
                fragment.showToast("获取排名失败！");
                return;
            }
        }
        // Reached only when the response is null or empty.
        fragment.showToast("获取排名失败！");
    }
}
