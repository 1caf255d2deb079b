/*
 * Holds one ranking row: a login, an avatar URL, a rank, and a long value that RankAdapter divides
 * by 100 before showing it as hours, minutes and seconds.
 */
package com.chen.cy2048.ranking;

public class RankItem{
    public String login = "";
    public String portrait = "";    //表示头像的url地址
    public int ranking = 0;
    public long time= 0;

    /**
     * The argument order is login, rank, value, then URL.
     */
    public RankItem(String login, int ranking, long time, String url){
        this.login = login;
        this.ranking = ranking;
        this.time = time;
        this.portrait = url;
    }

    public String getLogin(){
        return login;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getRanking() {
        return ranking;
    }

    public long getTime() {
        return time;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
