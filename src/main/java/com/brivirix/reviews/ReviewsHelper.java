package com.brivirix.reviews;

// SKELETON: to be written
public class ReviewsHelper {
    public static void StartReviews(int iType, int callback) { throw new UnsupportedOperationException(); }
}
