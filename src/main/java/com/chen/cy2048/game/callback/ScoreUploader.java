package com.chen.cy2048.game.callback;

/**
 * Reports one result value per call. Implementations choose how it is sent and how failures are
 * reported.
 */
public interface ScoreUploader {
    /**
     * 上传用时
     * @param time
     */
    void uploadTime(Long time);

    /**
     * 上传成绩
     * @param score
     */
    void uploadScore(Long score);
}
