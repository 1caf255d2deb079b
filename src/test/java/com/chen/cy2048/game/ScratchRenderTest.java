package com.chen.cy2048.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.chen.cy2048.TestServer;
import com.chen.cy2048.activitys.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchRenderTest {
    @Test
    public void render() throws Exception {
        TestServer.start();
        GameActivity a = Boards.start("normal").get();
        MainView v = Boards.view(a);
        Boards.set(v.game, "2 4 8 16/32 64 128 256/512 1024 2048 4096/0 0 0 2");
        v.game.gameBannerPic = 3; v.game.score = 1234; v.game.highScore = 5678;
        View root = a.getWindow().getDecorView();
        System.out.println("size " + v.getWidth() + "x" + v.getHeight() + " root " + root.getWidth() + "x" + root.getHeight());
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/board.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        Boards.set(v.game, "2 2 0 0/0 0 0 0/0 0 0 0/0 0 0 0");
        v.game.move(1);
        android.graphics.Rect r = v.getCellRect(0, 3);
        System.out.println("cell " + r);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        View boom = a.findViewById(com.chen.cy2048.R.id.boom);
        System.out.println("boom x=" + boom.getX() + " y=" + boom.getY() + " vis=" + boom.getVisibility() + " anim=" + boom.getAnimation());
        b.eraseColor(0);
        root.draw(new Canvas(b));
        System.out.println("boom after draw x=" + boom.getX() + " y=" + boom.getY() + " vis=" + boom.getVisibility() + " w=" + boom.getWidth());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
        System.out.println("boom after idle vis=" + boom.getVisibility() + " w=" + boom.getWidth()+ " l=" + boom.getLeft());
        b.eraseColor(0);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/board2.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
