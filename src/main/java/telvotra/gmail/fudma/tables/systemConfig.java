/*
 * Builds the SQL statement that creates the system configuration table: an autoincrement id plus
 * six flag columns, each declared ENUM(0, 1). The constructor assembles it from Strings constants,
 * and the setter can replace it before getCreateConfig returns it.
 */
package telvotra.gmail.fudma.tables;

import telvotra.gmail.fudma.config.Strings;

public class systemConfig {
    private String CreateConfig;
    Strings strings;
    public systemConfig(){
        this.CreateConfig="CREATE TABLE " + Strings.SystemConfigTB + "(" + Strings.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                Strings.BUpdate + " ENUM(0, 1)," + Strings.Backup + " ENUM(0, 1)," + Strings.PStatus + " ENUM(0, 1)," +
                Strings.AutoR + " ENUM(0, 1)," + Strings.Sound + " ENUM(0, 1)," + Strings.Vibr + " ENUM(0, 1));";
    }

    public String getCreateConfig() {
        return CreateConfig;
    }

    public void setCreateConfig(String createConfig) {
        CreateConfig = createConfig;
    }
}
