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

    RankFetchThread(RankFragment f, String str) {
        super();
        this.fragment = f;
        this.token = str;
    }

    @Override
    public void run() {
        super.run();
        String str = HttpClient.request(AppHelper.getBaseUrl() + fragment.rankPath(), this.token);
        if (str != null && str.length() >= 1) {
            // A bare number is a status code; any other body is read as JSON below.
            if (str.matches("\\d+")) {
                int parseInt = Integer.parseInt(str);
                if (parseInt < 400 || parseInt >= 500) {
                    fragment.showToast("服务器繁忙");
                    return;
                } else {
                    fragment.showToast("请求异常，请重试");
                    return;
                }
            }
            try {
                //父项，String
                JSONObject jSONObject = new JSONObject(str);
                Log.e("RankActivity---",jSONObject.toString());
                //code == 1是正常
                if (((Integer) jSONObject.get("code")).intValue() == 1) {
                    //content为null时不处理
                    if (!jSONObject.has("content") || !jSONObject.get("content").equals(null)) {
                        JSONObject jSONObjectContent = (JSONObject) jSONObject.get("content");
                        if (jSONObjectContent == null) {
                            return;
                        }
                        JSONArray arr = (JSONArray) jSONObjectContent.get("rankItemDTOList");
                        if (arr == null || arr.length() < 1) {
                            return;
                        }
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jSONObjectItem = arr.getJSONObject(i);

                            //请求中的用户item信息
                            RankItem rankItem = new RankItem("", 0, 0, "");

                            if(jSONObjectItem.has("login")){
                                rankItem.login = jSONObjectItem.getString("login");
                            }

                            if(jSONObjectItem.has(fragment.valueKey())){
                                rankItem.time = jSONObjectItem.getLong(fragment.valueKey());
                            }

                            if(jSONObjectItem.has("ranking")){
                                rankItem.ranking = jSONObjectItem.getInt("ranking");
                            }

                            if(jSONObjectItem.has("portrait")){
                                rankItem.portrait = jSONObjectItem.getString("portrait");
                            }

                            if(jSONObjectItem.has("portrait")){
                                rankItem.portrait = jSONObjectItem.getString("portrait");
                            }

                            //list的add
                            fragment.addItem(rankItem);
                        }
                        if (!jSONObjectContent.get("rankItemDTO").toString().equals("null")) {
                            JSONObject jSONObjectDTO = (JSONObject) jSONObjectContent.get("rankItemDTO");
                            if (jSONObjectDTO.has("login")) {
                                fragment.currentLogin = jSONObjectDTO.getString("login");
                            }
                            if (jSONObjectDTO.has("ranking")) {
                                fragment.currentRankingText = jSONObjectDTO.getInt("ranking") +"";
                            }
                            if (jSONObjectDTO.has(fragment.valueKey())) {
                                fragment.currentTime = jSONObjectDTO.getLong(fragment.valueKey()) +"";
                            }
                        }
                        Message message = new Message();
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
        fragment.showToast("获取排名失败！");
    }
}
