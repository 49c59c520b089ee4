package com.ironsource.mediationsdk.logger;

// SKELETON: to be written
public class IronSourceError {
    public int getErrorCode() { return 0; }
}
