package com.google.android.play.core.assetpacks;

/** Stand-in for Play Core's AssetPackState under the name app/background/BackgroundTask uses (outside code that no registry serves); only the members it uses. */
public class PackState {
    public final String name;
    public final int status;
    public final int errorCode;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;

    public PackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    /**
     * Drops transferProgress, updateAvailability and both version tags, which Play Core's
     * AssetPackState keeps and exposes.
     */
    public static PackState create(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload,
            double transferProgress, int updateAvailability, String availableVersion, String installedVersion) {
        return new PackState(name, status, errorCode, bytesDownloaded, totalBytesToDownload);
    }
}
