/*
 * Describes one note with an int type, a note number and a long time. The no-argument constructor
 * zeroes all three so libGDX Json can build it and then set the fields, whose JSON keys use the
 * m-prefixed names.
 */
package simple.piano.app.model;

import java.io.Serializable;

public class NoteModel implements Serializable {
    private int mType;
    private int mNoteNumber;
    private long mTime;

    public NoteModel() {
        mType = 0;
        mNoteNumber = 0;
        mTime = 0;
    }

    public NoteModel(int type, int noteNumber, long time) {
        mType = type;
        mNoteNumber = noteNumber;
        mTime = time;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getNoteNumber() {
        return mNoteNumber;
    }

    public void setNoteNumber(int noteNumber) {
        mNoteNumber = noteNumber;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }
}
