package quanodor;

/**
 * 存放当前正在展示的激励类广告，供 AppLovin 的回调使用
 */
public class ActiveRewardedAd {
    public static AdLoader7 activeAd;
}
