/*
 * Holds one score-ranking row: a login, an avatar URL, a rank, and an int score read by
 * SpeedAdapter.
 */
package com.chen.cy2048.ranking;

public class SpeedItem {

    public String login = "";
    public String portrait = "";    //表示头像的url地址
    public int ranking = 0;
    public int score= 0;

    /**
     * Score comes before rank here, the reverse of RankItem's constructor, so check the order when
     * building one.
     */
    public SpeedItem(String login, int score, int ranking, String url){
        this.login = login;
        this.ranking = ranking;
        this.score = score;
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

    public int getScore() {
        return score;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
