package me.JALLETIA;

/**
 * Names a YAML file in the plugin's data folder, e.g. "channels" for channels.yml.
 */
public class Config {
    /**
     * Config does not override equals, so ConfigHandler caches one entry per Config object, not
     * per file name.
     */
    private String name;

    /**
     * name is given without the ".yml" extension.
     */
    Config(String name){
        this.name = name;
    }
    String getFileName(){
        return name + ".yml";
    }
}
