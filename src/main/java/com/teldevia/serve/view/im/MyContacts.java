package com.teldevia.serve.view.im;

/**
 * One phone contact as handed to the web page.
 */
public class MyContacts {
    private String name;
    private String phone;

    public MyContacts() {
    }

    public MyContacts(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
