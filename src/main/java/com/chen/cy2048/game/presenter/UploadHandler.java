/*
 * Runs on the handler's Looper and shows one short toast per result code from ScoreUploadClient: 2
 * for server busy, 1 for a request error, 3 for a successful upload. Other codes show nothing.
 */
package com.chen.cy2048.game.presenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UploadHandler extends Handler {
    /**
     * Supplies the context for each toast.
     */
    final ScoreUploadClient uploader;

    UploadHandler(ScoreUploadClient uploader) {
    this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2: {
                Toast.makeText(uploader.context, "服务器繁忙，上传最高分失败！",  Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                Toast.makeText(uploader.context,  "请求异常，上传最高分失败！",  Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                Toast.makeText(uploader.context,  "成功上传最高分！",  Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
