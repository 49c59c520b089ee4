/*
 * Runs Google Play's two-step in-app review for the game. requestReviewFlow fetches a ReviewInfo,
 * and only if that task succeeds does launchReviewFlow show the dialog with it. Both steps
 * complete asynchronously through Task listeners. Each path ends in a single
 * nativeCallBackCustomRequest that carries the caller's callback id.
 */
package com.brivirix.reviews;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.model.ReviewErrorCode;
import com.calrevia.CocosJni;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Google Play in-app review. The game gets nativeCallBackCustomRequest(callback, 1, "") once the
 * review flow has finished, or a negative status (the ReviewErrorCode) with the error's text when
 * the flow cannot be requested, e.g. -1 without the Play Store.
 */
public class ReviewsHelper
{
    private static final String TAG = "ReviewsHelper";

    /**
     * callback is final so the nested listeners can capture it.
     */
    public static void StartReviews(int iType, final int callback)
    {
        final Activity activity = Cocos2dxActivity.getActivity();
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>()
        {
            @Override
            public void onComplete(Task<ReviewInfo> task)
            {
                if (!task.isSuccessful())
                {
                    Exception e = task.getException();
                    // An exception that is not a ReviewException maps to
                    // ReviewErrorCode.INTERNAL_ERROR, so the game still gets a negative status.
                    int status = e instanceof ReviewException ? ((ReviewException) e).getErrorCode() : ReviewErrorCode.INTERNAL_ERROR;
                    Log.w(TAG, "requestReviewFlow failed", e);
                    CocosJni.nativeCallBackCustomRequest(callback, status, e.getMessage());
                    return;
                }
                manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(new OnCompleteListener<Void>()
                {
                    @Override
                    public void onComplete(Task<Void> flow)
                    {
                        // Reported as 1 whether or not the flow task succeeded, since Play does
                        // not reveal whether the user actually rated.
                        CocosJni.nativeCallBackCustomRequest(callback, 1, "");
                    }
                });
            }
        });
    }
}
