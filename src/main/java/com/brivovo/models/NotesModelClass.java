/*
 * Holds a note's id, title, description and date-time text, and orders notes by parsing that text
 * on every compareTo. Each comparison therefore costs two parses, and notes whose text does not
 * parse all sort together at the epoch.
 */
package com.brivovo.models;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A note from the Notes table, ordered ascending by its "MM-dd-yyyy hh:mm a" date and time, so
 * that notes of one day stay together.
 */
public class NotesModelClass implements Serializable, Comparable<NotesModelClass> {

    private static final long serialVersionUID = 1L;
    private int Id;
    private String Title;
    private String Description;
    private String DateTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    private Date toDate() {
        try {
            // A new formatter per call, because SimpleDateFormat is not thread-safe; Locale.US
            // keeps AM and PM readable in any device language, and 12:05 AM parses to 00:05, so it
            // sorts before 01:00 AM.
            return new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.US).parse(DateTime);
        } catch (ParseException e) {
            // Unparseable text, and null through the next branch, maps to the epoch, so such notes
            // sort ahead of dated ones instead of breaking the sort.
            return new Date(0);
        } catch (NullPointerException e) {
            return new Date(0);
        }
    }

    @Override
    public int compareTo(NotesModelClass another) {
        return toDate().compareTo(another.toDate());
    }
}
