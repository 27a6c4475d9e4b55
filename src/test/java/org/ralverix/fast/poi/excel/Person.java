/*
 * A bean whose @Excel fields give the name, age and photo columns that the tests export and
 * import. people() supplies the fixed three-row sample, and toString gives the comma-joined text
 * the tests compare.
 */
package org.ralverix.fast.poi.excel;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bean that the tests and the example export and import.
 */
public class Person {
    @Excel(name = "name")
    private String name;
    @Excel(name = "age")
    private Integer age;
    /**
     * type = 2 makes photo a picture column, loaded here from a path, a classpath name or a URL;
     * savePath is the folder easypoi saves pictures to when importing.
     */
    @Excel(name = "photo", type = 2, savePath = "target/pictures")
    private String photo;

    /**
     * Import needs it to create a bean before calling the setters.
     */
    public Person() {
    }

    public Person(String name, Integer age, String photo) {
        this.name = name;
        this.age = age;
        this.photo = photo;
    }

    /**
     * A fresh mutable list on each call: easypoi removes the rows it exports.
     */
    public static List<Person> people() {
        return new ArrayList<>(Arrays.asList(new Person("Ann", 30, null),
                new Person("Bob", 40, null), new Person("Cid", 50, null)));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public String toString() {
        // A null field prints as "null", for example "Ann, 30, null".
        return name + ", " + age + ", " + photo;
    }
}
