// Stand-in for Mob SMSSDK's cn.smssdk.wrapper.TokenVerifyResult: the result of a one-click token check (never
// produced here).
package cn.smssdk.wrapper;

public class TokenVerifyResult {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
