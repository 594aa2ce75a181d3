package defPackage;

public abstract interface JumpCallback {
    public abstract void onUrl(String paramString);

    public abstract void onResult(int paramInt, String paramString);
}
