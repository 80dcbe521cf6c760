// Stand-in for Mob ShareSDK's cn.sharesdk.wechat.favorite.WechatFavorite: the platform's name for ShareSDK.getPlatform.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
