/*
 * Holds one note's four string values: an id, a heading, the details text and the date it was
 * added. Nothing is checked or converted, so each value stays null until its setter runs, and any
 * string, empty ones included, is kept as given.
 */
package com.solsator.simplenote.NotesModel;

/**
 * This is the model of one saved note, a row of the notes table.
 */

public class NotesDataModel {

    private String noteDetId;
    private String noteHd;
    private String noteDet;
    private String dateAdded;

    public String getNoteDetId() {
        return noteDetId;
    }

    public void setNoteDetId(String noteDetId) {
        this.noteDetId = noteDetId;
    }

    public String getNoteHd() {
        return noteHd;
    }

    public void setNoteHd(String noteHd) {
        this.noteHd = noteHd;
    }

    public String getNoteDet() {
        return noteDet;
    }

    public void setNoteDet(String noteDet) {
        this.noteDet = noteDet;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }
}
