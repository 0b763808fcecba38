/*
 * Holds a single Name string with a getter, setter and toString.
 */
package com.selbeza.Model;

public class CheckMtApi {

    private String Name;

    public String getName()
    {
        return Name;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Name = "+Name+"]";
    }
}
