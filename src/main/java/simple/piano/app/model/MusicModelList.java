/*
 * Holds the song list that libGDX Json fills; MusicListScreen maps the field name musicList to
 * MusicModel elements.
 */
package simple.piano.app.model;

import java.util.ArrayList;

public class MusicModelList {
    private ArrayList musicList;

    public MusicModelList(){

    }

    public MusicModelList(ArrayList musicList){
        this.musicList = musicList;
    }

    public ArrayList getMusicList(){
        return musicList;
    }

    public void setMusicList(ArrayList musicList){
        this.musicList = musicList;
    }
}
