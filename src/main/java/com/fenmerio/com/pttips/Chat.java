/*
 * Holds one chat entry (message, author, time, weapons and ic), set once by the constructor and
 * read through getters.
 */
package com.fenmerio.com.pttips;

public class Chat {

    private String message, author, weapons;
    private long time;
    private int ic;

    /**
     * Lets reflection-based mappers create an empty instance.
     */
    @SuppressWarnings("unused")
    private Chat() {}

    Chat(String message, String author, long time, String weapons, int ic)
    {
        this.message = message;
        this.author = author;
        this.time = time;
        this.weapons = weapons;
        this.ic = ic;
    }

    public String getMessage() { return message; }

    public String getWeapons() { return weapons; }

    public String getAuthor() { return author; }

    public long getTime() { return time; }

    public int getIc() { return ic; }
}
