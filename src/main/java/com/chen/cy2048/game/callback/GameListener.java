/*
 * Callbacks for elapsed time, reached scores, cell animations and numbered sound effects.
 */
package com.chen.cy2048.game.callback;

public interface GameListener {
    void showElapsedTime(Long time);
    void onScoreReached(int score);
    void playAnimation(int row, int col);
    void playSound(int index);
}
