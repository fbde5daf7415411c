package simple.piano.app.model;

import java.io.Serializable;

/**
 * One entry of the music list: libGDX Json fills both fields by name from musiclist.json.
 */
public class MusicModel implements Serializable {
    private String name;
    private String path;

    public MusicModel() {
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
