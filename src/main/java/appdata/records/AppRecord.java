package appdata.records;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

import quanodor.CipherCodec;
import quanodor.DeviceUtils;
import quanodor.NativeBridge;
import quanodor.PackageInfoTable;

public class AppRecord {
    private String packageName;
    private String label;
    private int versionCode;
    private byte kind;
    private String category;
    private String digest;
    private int flagBits;
    private long installTime;
    private long updateTime;
    private long lastUsed;
    private String sourcePath;
    private int position;

    public AppRecord(PackageManager packageManager, NativeBridge.AppPackageInfo appPackageInfo) {
        this.packageName = appPackageInfo.packageName;
        this.label = appPackageInfo.versionName;
        this.versionCode = appPackageInfo.versionCode;
        this.kind = DeviceUtils.booleanToByte((appPackageInfo.flags & 129) != 0);
        this.category = CipherCodec.encode(appPackageInfo.signature);
        this.flagBits = appPackageInfo.flags;
        this.installTime = appPackageInfo.firstInstall;
        this.updateTime = appPackageInfo.lastUpdate;
        this.sourcePath = appPackageInfo.label;
    }

    public AppRecord(byte[] buffer, int pos) {
        PackageInfoTable packageInfoTable = PackageInfoTable.getRootAs(ByteBuffer.wrap(buffer));
        this.packageName = packageInfoTable.packageName();
        this.label = packageInfoTable.label();
        this.versionCode = packageInfoTable.versionCode();
        this.kind = packageInfoTable.kind();
        this.flagBits = packageInfoTable.flagBits();
        this.category = packageInfoTable.category();
        this.digest = packageInfoTable.digest();
        this.installTime = packageInfoTable.installTime();
        this.updateTime = packageInfoTable.updateTime();
        this.sourcePath = packageInfoTable.sourcePath();
        this.position = pos;
        this.lastUsed = packageInfoTable.lastUsed();
    }
    public AppRecord(PackageInfoTable packageInfoTable) {
       this.packageName = packageInfoTable.packageName();
       this.label = packageInfoTable.label();
       this.versionCode = packageInfoTable.versionCode();
       this.kind = packageInfoTable.kind();
       this.flagBits = packageInfoTable.flagBits();
       this.category = packageInfoTable.category();
       this.digest = packageInfoTable.digest();
       this.installTime = packageInfoTable.installTime();
       this.updateTime = packageInfoTable.updateTime();
       this.sourcePath = packageInfoTable.sourcePath();
       this.lastUsed = packageInfoTable.lastUsed();
    }

    public boolean isUnmodified() {
        return this.installTime == this.updateTime;
    }


    public byte getKind() {
        return this.kind;
    }

    public int getFlagBits() {
        return this.flagBits;
    }

    public String getCategory() {
        return this.category;
    }

    public String getDigest() {
        return this.digest;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getLabel() {
        return this.label;
    }

    public int getVersionCode() {
        return this.versionCode;
    }


    public byte[] toBytes() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        builder.finish(PackageInfoTable.createPackageInfoTable(builder, DeviceUtils.createStringOffset(builder, this.packageName), DeviceUtils.createStringOffset(builder, this.label), this.versionCode, this.kind, DeviceUtils.createStringOffset(builder, this.category), DeviceUtils.createStringOffset(builder, this.digest), this.flagBits, 0L, 0L, this.installTime, this.updateTime, DeviceUtils.createStringOffset(builder, this.sourcePath), this.lastUsed));
        return DeviceUtils.toBytes(builder);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        AppRecord other = (AppRecord) obj;
        return TextUtils.equals(this.packageName, other.packageName) && TextUtils.equals(this.label, other.label) && this.versionCode == other.versionCode;
    }

    public long getInstallTime() {
        return this.installTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }


    public long getLastUsed() {
        return this.lastUsed;
    }
    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public String getSourcePath() {
        return this.sourcePath;
    }


    public String toString() {
        return super.toString();
    }

}
