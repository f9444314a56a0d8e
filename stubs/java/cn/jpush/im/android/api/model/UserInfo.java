// Stand-in for JMessage (cn.jpush.im.android.api.model): a user's profile as JMessageClient keeps it.
package cn.jpush.im.android.api.model;

public class UserInfo {

    public enum Field { nickname }

    private String nickname;

    public UserInfo(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
