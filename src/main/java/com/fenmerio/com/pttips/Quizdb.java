/*
 * Holds one short record (author, time and weapons): a typing marker ("<user> is typing..") or a
 * quiz score (weapons holds the score). Read through getters, like Chat.
 */
package com.fenmerio.com.pttips;

public class Quizdb {

    private String author;
    private long time;
    private int weapons;

    /**
     * Lets reflection-based mappers create an empty instance.
     */
    @SuppressWarnings("unused")
    private Quizdb() {}

    Quizdb(String author, long time, int weapons) {
        this.author = author;
        this.time = time;
        this.weapons = weapons;
    }

    public String getAuthor() { return author; }

    public long getTime() { return time; }

    public int getWeapons() { return weapons; }
}
