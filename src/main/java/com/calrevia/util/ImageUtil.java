package com.calrevia.util;

import android.content.Intent;
import org.json.JSONObject;

// SKELETON: to be written
public class ImageUtil {
    public static void SelectFromAlbum(JSONObject param) { throw new UnsupportedOperationException(); }
    public static void TakePhotoSnapshot(JSONObject param) { throw new UnsupportedOperationException(); }
    public static void SelectAlbumResult(int resultCode, Intent data) { throw new UnsupportedOperationException(); }
    public static void SnapshotResult(int resultCode) { throw new UnsupportedOperationException(); }
    public static void ZoomPhotoResult(int requestCode, Intent data) { throw new UnsupportedOperationException(); }
}
