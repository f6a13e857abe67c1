package telvotra.gmail.fudma.tables;

import telvotra.gmail.fudma.config.Strings;

public class systemConfig {
    private String CreateConfig;
    Strings strings;
    public systemConfig(){
        // SQLite does not enforce ENUM(0, 1), so these columns accept any value.
        this.CreateConfig="CREATE TABLE " + "config" + "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "updates" + " ENUM(0, 1)," + "backup" + " ENUM(0, 1)," + "pstatus" + " ENUM(0, 1)," +
                "reminder" + " ENUM(0, 1)," + "sound" + " ENUM(0, 1)," + "vibration" + " ENUM(0, 1));";
    }

    public String getCreateConfig() {
        return CreateConfig;
    }

    public void setCreateConfig(String createConfig) {
        CreateConfig = createConfig;
    }
}
