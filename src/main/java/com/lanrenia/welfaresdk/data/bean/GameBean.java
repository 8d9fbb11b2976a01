/*
 * Mutable holder for one game's download state and identity; positions default to -1 and strings
 * to empty until they are set.
 */
package com.lanrenia.welfaresdk.data.bean;

public class GameBean{

    public int download_state = 0;

    public int download_progress = 0;

    public int download_data_position = -1;

    public int download_game_position = -1;

    public String download_path = "";
    public String game_url = "";
    public String name = "";
    public String packageName = "";
    public int id = 0;
}
