/*
 * Collects a title and up to forty names, then stores them as one NameOf parent plus one SubNameOf
 * child for each non-empty name field. When started with a positive "IDD" extra, it extends an
 * existing NameOf: the title is filled from the database and locked, and new children are attached
 * to that id instead of creating a parent. Saving needs a non-empty title. The name fields are
 * then checked in order, name1 to name40, each written on its own, and the screen closes.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.NameOf;
import org.TorbeLia.TahajjudSalat.bean.SubNameOf;

public class AddNameOfBeliver extends BaseActivity {

    /**
     * Holds the parent title; it becomes read-only when an existing NameOf is being extended.
     */
    private EditText title;
    /**
     * Each of the forty name fields maps to the add_name view id with the same number; a field
     * left empty produces no row.
     */
    private EditText name1;
    private EditText name2;
    private EditText name3;
    private EditText name4;
    private EditText name5;
    private EditText name6;
    private EditText name7;
    private EditText name8;
    private EditText name9;
    private EditText name10;
    private EditText name11;
    private EditText name12;
    private EditText name13;
    private EditText name14;
    private EditText name15;
    private EditText name16;
    private EditText name17;
    private EditText name18;
    private EditText name19;
    private EditText name20;
    private EditText name21;
    private EditText name22;
    private EditText name23;
    private EditText name24;
    private EditText name25;
    private EditText name26;
    private EditText name27;
    private EditText name28;
    private EditText name29;
    private EditText name30;
    private EditText name31;
    private EditText name32;
    private EditText name33;
    private EditText name34;
    private EditText name35;
    private EditText name36;
    private EditText name37;
    private EditText name38;
    private EditText name39;
    private EditText name40;
    /**
     * Its click is the only action this screen handles.
     */
    private Button btnSave;

    /**
     * Parent id taken from the "IDD" extra. Zero (the default when the extra is absent) or a
     * negative value means a new parent is created on save.
     */
    private int nameofId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initLayout looks up every view in it.
        setContentView(R.layout.add_name);

        // Read before initLayout, which uses it to decide whether to load the parent title.
        nameofId = getIntent().getIntExtra("IDD", 0);
        initLayout();
    }

    public void initLayout() {
        btnSave = (Button) findViewById(R.id.btn_save);
        // Clicks go to the onClick override below, which dispatches on the view id.
        btnSave.setOnClickListener(this);

        title = (EditText) findViewById(R.id.title);

        // All forty fields are looked up here, because onClick reads the text of every one of them
        // on save.
        name1 = (EditText) findViewById(R.id.name1);
        name2 = (EditText) findViewById(R.id.name2);
        name3 = (EditText) findViewById(R.id.name3);
        name4 = (EditText) findViewById(R.id.name4);
        name5 = (EditText) findViewById(R.id.name5);
        name6 = (EditText) findViewById(R.id.name6);
        name7 = (EditText) findViewById(R.id.name7);
        name8 = (EditText) findViewById(R.id.name8);
        name9 = (EditText) findViewById(R.id.name9);
        name10 = (EditText) findViewById(R.id.name10);

        name11 = (EditText) findViewById(R.id.name11);
        name12 = (EditText) findViewById(R.id.name12);
        name13 = (EditText) findViewById(R.id.name13);
        name14 = (EditText) findViewById(R.id.name14);
        name15 = (EditText) findViewById(R.id.name15);
        name16 = (EditText) findViewById(R.id.name16);
        name17 = (EditText) findViewById(R.id.name17);
        name18 = (EditText) findViewById(R.id.name18);
        name19 = (EditText) findViewById(R.id.name19);
        name20 = (EditText) findViewById(R.id.name20);

        name21 = (EditText) findViewById(R.id.name21);
        name22 = (EditText) findViewById(R.id.name22);
        name23 = (EditText) findViewById(R.id.name23);
        name24 = (EditText) findViewById(R.id.name24);
        name25 = (EditText) findViewById(R.id.name25);
        name26 = (EditText) findViewById(R.id.name26);
        name27 = (EditText) findViewById(R.id.name27);
        name28 = (EditText) findViewById(R.id.name28);
        name29 = (EditText) findViewById(R.id.name29);
        name30 = (EditText) findViewById(R.id.name30);

        name31 = (EditText) findViewById(R.id.name31);
        name32 = (EditText) findViewById(R.id.name32);
        name33 = (EditText) findViewById(R.id.name33);
        name34 = (EditText) findViewById(R.id.name34);
        name35 = (EditText) findViewById(R.id.name35);
        name36 = (EditText) findViewById(R.id.name36);
        name37 = (EditText) findViewById(R.id.name37);
        name38 = (EditText) findViewById(R.id.name38);
        name39 = (EditText) findViewById(R.id.name39);
        name40 = (EditText) findViewById(R.id.name40);

        // Only the parent title is loaded here. Existing SubNameOf rows are not shown, so the name
        // fields always start empty and a save can only add children.
        if (nameofId > 0) {
            // The result is used directly, so the id passed in is expected to exist in the
            // database.
            NameOf nameof = databaseUtils.getNameOfById(nameofId);
            title.setText(nameof.getTitle());
            // The stored parent title is never updated on save. Locking the field keeps the shown
            // text equal to it; in this mode the typed title only has to pass the non-empty check.
            title.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_save has a handler; any other id falls to default and nothing happens.
        switch (v.getId()) {
            case R.id.btn_save:
                // An empty title stops the whole save: no rows are written and the screen stays
                // open. A title made only of spaces is not empty, so it passes.
                if (!title.getText().toString().equalsIgnoreCase("")) {
                    // Built in both modes, but it reaches the database only when a new parent is
                    // needed.
                    NameOf nameOf = new NameOf();
                    nameOf.setTitle(title.getText().toString());

                    // The parent id must be known before any child is written, because every
                    // SubNameOf below stores it as its parent link.
                    int id;
                    if (nameofId > 0) {
                        id = nameofId;
                    } else {
                        // The value returned by addNameOf becomes the parent id for every child
                        // written in this save.
                        id = databaseUtils.addNameOf(nameOf);
                    }

                    // Example: a new parent with name1 "A", name2 empty and name3 "B". Two
                    // SubNameOf rows are added with the returned id, "A" first and then "B"; name2
                    // is skipped.
                    if (!name1.getText().toString().equalsIgnoreCase("")) {
                        // A fresh object for each field, so no title or id carries over from one
                        // insert to the next.
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name1.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }

                    // Each check stands alone: an empty field does not stop the fields after it
                    // from being saved.
                    if (!name2.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name2.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name3.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name3.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name4.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name4.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name5.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name5.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name6.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name6.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name7.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name7.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name8.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name8.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name9.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name9.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name10.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name10.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }

                    // Fields 11 to 20 follow the same rule; insertion order still follows the
                    // field number.
                    if (!name11.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name11.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }

                    if (!name12.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name12.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name13.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name13.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name14.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name14.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name15.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name15.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name16.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name16.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name17.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name17.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name18.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name18.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name19.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name19.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name20.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name20.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    // Fields 21 to 30 also use the id fixed above, so in edit mode they append to
                    // the existing parent.
                    if (!name21.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name21.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name22.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name22.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name23.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name23.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name24.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name24.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name25.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name25.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name26.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name26.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name27.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name27.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name28.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name28.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name29.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name29.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name30.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name30.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }

                    // Fields 31 to 40 close the set. The checks never compare fields with each
                    // other, so equal texts in two fields are both passed to addSubNameOf.
                    if (!name31.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name31.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }

                    if (!name32.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name32.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name33.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name33.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name34.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name34.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name35.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name35.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name36.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name36.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name37.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name37.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name38.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name38.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    if (!name39.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name39.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }
                    // The last field; nothing past name40 is read, so the screen saves at most
                    // forty children per save.
                    if (!name40.getText().toString().equalsIgnoreCase("")) {
                        SubNameOf subNameOf = new SubNameOf();
                        subNameOf.setNameOfId(id);
                        subNameOf.setTitle(name40.getText().toString());
                        databaseUtils.addSubNameOf(subNameOf);
                    }

                    // Reached only with a non-empty title, after all forty checks have run.
                    finish();

                }
                break;

            default:
                break;
        }
    }
}
