/*
 * Plain data holder pairing a display name with a pinyi string; the fields are public and are also
 * exposed through getters and setters.
 */
package net.jalrenix.cityselectlibrary.entity;

public class City {
    public City(){}
    public City(String name,String pinyi){
        this.name = name;
        this.pinyi = pinyi;
    }
    public String name;
    public String pinyi;

    public String getName(){
        return name;
    }

    public String getPinyi(){
        return pinyi;
    }

    public void setName(String n){
        name = n;
    }

    public void setPinyi(String p){
        pinyi = p;
    }
}
