/*
 * Models one chat channel whose whole state lives in a single name string: base#c plus an optional
 * @LOCKED suffix, where c is one color-code character. The constructors assemble that string, and
 * displayTrimmedName, getColor and isLocked parse it back.
 */
package me.JALLETIA;

public class Channel {
    private String color;
    private String name;
    private Boolean locked;

    /**
     * A name without "#" gets the white default "#f", so "trade" becomes "trade#f".
     */
    Channel(String name){
        if(!name.contains("#")){
            color = "#f";
            this.name = name + color;
        }
        else{
            this.name = name;
        }
    }
    /**
     * The name must contain "#", because everything from it on is replaced: ("staff#c@LOCKED",
     * true, "#a") gives "staff#a@LOCKED".
     */
    Channel(String name, Boolean locked, String color){
        this.locked = locked;
        this.color = color;
        String lock = locked ? "@LOCKED" : "";
        this.name = name.substring(0,name.indexOf("#")) + color + lock;
    }
    Channel(String name, Boolean locked){
        this.locked = locked;
        String lock = locked ? "@LOCKED" : "";
        if(!name.contains("#")){
            color = "#f";
            this.name = name + color + lock;
        }
        else{
            this.name = name + lock;
        }
    }
    Channel(String name, String color){
        Boolean lock = name.contains("@LOCKED") ? true : false;
        String l = lock ? "@LOCKED" : "";
        this.name = name.substring(0,name.indexOf("#")) + color + l;
    }

    void setColor(String c){
        color = "#" + c;
    }
    /**
     * Reads the color from the name, not from the color field, so "staff#c@LOCKED" gives "#c".
     */
    String getColor(){
        Integer index = this.getName().indexOf("#");
        return this.getName().substring(index,index+2);
    }
    boolean isLocked(){
        return getName().contains("@LOCKED") ? true : false;
    }
    String getName(){
        return name;
    }
    String displayTrimmedName(){
        if(this.getName().contains("#")){
            return this.getName().substring(0,this.getName().indexOf("#"));
        }
        return this.getName();
    }
    void setName(String n){
        name = n;
    }
    void setLocked(Boolean b){
        locked = b;
    }
}
