/*
 * Holds a song's note data as libGDX Json loads it in ScreenGame: the tempo, the piano key start,
 * the key totals and the note list. The fields are plain values that ScreenGame copies out once
 * after loading.
 */
package simple.piano.app.model;

import java.util.ArrayList;

public class NoteModelList {
    /**
     * Raw list. ScreenGame names this exact field in setElementType so that Json builds NoteModel
     * elements, so renaming it breaks loading.
     */
    private ArrayList mNoteModelArrayList;
    private float musicTemp;
    private int pianoKeyStartNumber;
    private int pianoWhiteKeyTotal;
    private int pianoBlackKeyTotal;

    /**
     * Defaults are tempo 1 and zero key counts when the JSON omits them, and the note list stays
     * null.
     */
    public NoteModelList(){
        musicTemp = 1;
        pianoKeyStartNumber = 0;
        pianoWhiteKeyTotal = 0;
        pianoBlackKeyTotal = 0;
    }

    /**
     * musicTemp arrives as an int and is widened to the float field.
     */
    public NoteModelList(int musicTemp,
                         int pianoKeyStartNumber,
                         int pianoWhiteKeyTotal,
                         int pianoBlackKeyTotal,
                         ArrayList noteModelArrayList){
        this.musicTemp = musicTemp;
        this.pianoKeyStartNumber = pianoKeyStartNumber;
        this.pianoWhiteKeyTotal = pianoWhiteKeyTotal;
        this.pianoBlackKeyTotal = pianoBlackKeyTotal;
        mNoteModelArrayList = noteModelArrayList;
    }

    public float getMusicTemp() {
        return musicTemp;
    }

    public void setMusicTemp(float musicTemp) {
        this.musicTemp = musicTemp;
    }

    public int getPianoKeyStartNumber() {
        return pianoKeyStartNumber;
    }

    public void setPianoKeyStartNumber(int pianoKeyStartNumber) {
        this.pianoKeyStartNumber = pianoKeyStartNumber;
    }

    public int getPianoWhiteKeyTotal() {
        return pianoWhiteKeyTotal;
    }

    public void setPianoWhiteKeyTotal(int pianoWhiteKeyTotal) {
        this.pianoWhiteKeyTotal = pianoWhiteKeyTotal;
    }

    public int getPianoBlackKeyTotal() {
        return pianoBlackKeyTotal;
    }

    public void setPianoBlackKeyTotal(int pianoBlackKeyTotal) {
        this.pianoBlackKeyTotal = pianoBlackKeyTotal;
    }

    /**
     * Typed view of the raw field; the elements are whatever Json put in, which is NoteModel when
     * the element type was set.
     */
    public ArrayList<NoteModel> getNoteModelArrayList() {
        return mNoteModelArrayList;
    }

    public void setNoteModelArrayList(ArrayList<NoteModel> noteModelArrayList) {
        mNoteModelArrayList = noteModelArrayList;
    }
}
