package com.chen.cy2048.myspace;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The avatar dialog's "相册" choice: asks the system picker for a picture.
 */
class GalleryClickListener implements DialogInterface.OnClickListener {
    final MySpaceActivity activity;

    GalleryClickListener(MySpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Any image type is accepted, so the crop step gets whatever picture the user picks.
        intent.setType("image/*");
        // The REQUEST_GALLERY result is cropped and uploaded.
        activity.startActivityForResult(intent, MySpaceActivity.REQUEST_GALLERY);
    }
}
