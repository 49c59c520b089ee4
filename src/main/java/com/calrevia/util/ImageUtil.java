/*
 * Runs the photo-picking flow in two halves. SelectFromAlbum or TakePhotoSnapshot starts an
 * external activity, and the activity result handler later calls SelectAlbumResult, SnapshotResult
 * or ZoomPhotoResult with the outcome. Between the two halves, m_param holds the request and
 * m_photoFile holds the camera's target file, so a second request started before the first returns
 * overwrites them. CropOrFinish either reports the file or launches UCrop into a new file, and
 * UCrop's result comes back through ZoomPhotoResult.
 */
package com.calrevia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.calrevia.AndroidApi;
import com.calrevia.CocosJni;
import com.calrevia.RequestCode;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Photo from the album or the camera for TakePhotoRequest, optionally cropped with UCrop. Every
 * result reaches the game through CocosJni.nativeCallBackTakePhoto(code, message, path).
 */
public class ImageUtil
{
    private static final String TAG = "ImageUtil";

    // Codes sent to the game. AndroidApi.TakePhotoRequest sends -1000 for a bad parameter string.
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_CANCEL = 0;
    private static final int CODE_COPY_ERROR = -1001;
    private static final int CODE_CROP_ERROR = -1002;

    // Request parameters. A missing or 0 "crop" means no crop; "width" and "height" give the crop's size.
    private static final String PARAM_CROP = "crop";
    private static final String PARAM_WIDTH = "width";
    private static final String PARAM_HEIGHT = "height";

    /**
     * Parameters of the pending request, read by CropOrFinish when the result comes back.
     */
    private static JSONObject m_param;
    /**
     * The camera app writes into this file, so SnapshotResult takes the photo from here rather
     * than from the result Intent.
     */
    private static File m_photoFile;

    public static void SelectFromAlbum(JSONObject param)
    {
        m_param = param;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Cocos2dxActivity.getActivity().startActivityForResult(intent, RequestCode.IMG_ALBUM);
    }

    public static void TakePhotoSnapshot(JSONObject param)
    {
        m_param = param;
        Activity activity = Cocos2dxActivity.getActivity();
        m_photoFile = NewImageFile("photo_");
        // The camera app gets a content URI from the app's FileProvider, whose authority is the
        // package name plus ".fileProvider", because a raw file URI cannot be shared with another
        // app. The write-permission flag below lets the camera app write to it.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", m_photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, RequestCode.IMG_TAKE_PHOTO);
    }

    public static void SelectAlbumResult(int resultCode, Intent data)
    {
        // An empty pick, a user cancel and any non-OK result are all reported as a cancel with
        // code 0.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
        {
            CallBack(CODE_CANCEL, "cancel", "");
            return;
        }
        // The picked content URI is copied into a file under GetImagePhotoPath, so that cropping
        // and the game get a plain file path.
        File file = NewImageFile("album_");
        try (InputStream in = Cocos2dxActivity.getActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file))
        {
            // Copies the image in 8 KB chunks.
            byte[] buffer = new byte[8192];
            int iLen;
            while ((iLen = in.read(buffer)) > 0)
                out.write(buffer, 0, iLen);
        }
        catch (Exception e)
        {
            // A copy failure reports the exception text with code -1001 and no path.
            CallBack(CODE_COPY_ERROR, e.toString(), "");
            return;
        }
        CropOrFinish(file);
    }

    public static void SnapshotResult(int resultCode)
    {
        if (resultCode != Activity.RESULT_OK)
        {
            CallBack(CODE_CANCEL, "cancel", "");
            return;
        }
        CropOrFinish(m_photoFile);
    }

    /**
     * MainActivity hands over only the request code, so UCrop's data tells the outcome: no data is
     * a cancel, an output URI a success, otherwise UCrop's error.
     */
    public static void ZoomPhotoResult(int requestCode, Intent data)
    {
        if (data == null)
        {
            CallBack(CODE_CANCEL, "cancel", "");
            return;
        }
        // getOutput reads back the destination URI that CropOrFinish gave UCrop, which is the
        // crop_ file.
        Uri output = UCrop.getOutput(data);
        if (output != null)
            CallBack(CODE_SUCCESS, "success", output.getPath());
        else
            CallBack(CODE_CROP_ERROR, String.valueOf(UCrop.getError(data)), "");
    }

    private static void CropOrFinish(File file)
    {
        // optInt yields 0 for a missing or non-numeric "crop", so only a nonzero value crops. For
        // example, {"crop":1,"width":200,"height":200} crops to at most 200x200.
        if (m_param.optInt(PARAM_CROP) != 0)
        {
            UCrop.of(Uri.fromFile(file), Uri.fromFile(NewImageFile("crop_")))
                    .withMaxResultSize(m_param.optInt(PARAM_WIDTH), m_param.optInt(PARAM_HEIGHT))
                    .start(Cocos2dxActivity.getActivity());
        }
        else
        {
            CallBack(CODE_SUCCESS, "success", file.getPath());
        }
    }

    private static File NewImageFile(String strPrefix)
    {
        // Names join the prefix and the current milliseconds, as in photo_<millis>.jpg. The path
        // is concatenated directly, so GetImagePhotoPath must end with a separator.
        return new File(AndroidApi.GetImagePhotoPath() + strPrefix + System.currentTimeMillis() + ".jpg");
    }

    private static void CallBack(int iCode, String strMsg, String strPath)
    {
        Log.d(TAG, "CallBack code=" + iCode + " msg=" + strMsg + " path=" + strPath);
        CocosJni.nativeCallBackTakePhoto(iCode, strMsg, strPath);
    }
}
