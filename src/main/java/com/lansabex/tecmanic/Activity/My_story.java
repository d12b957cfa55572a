/*
 * Turns rows of text views into tap-to-select choices by restyling them on touch: the touched view
 * gets white text and the button_order drawable as its background. Four pairs act as either-or
 * choices, where touching one also resets its partner to green text on white: male and female, veg
 * and nonveg, exercise and no_exercise, family and bachelor. husband, parents and kids are styled
 * alone, and nothing resets them. The choice is kept only in how the views look; no field,
 * preference or request records it.
 */
package com.lansabex.tecmanic.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lansabex.tecmanic.R;

public class My_story extends AppCompatActivity {

    /**
     * Each view is looked up once in onCreate, and the touch listeners below read and restyle
     * these fields directly.
     */
    TextView male,female,veg,nonveg,exercise,no_exercise,family,bachelor,husband,parents,kids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_story);


        male = findViewById(R.id.freelancer);
        female = findViewById(R.id.company);
        veg = findViewById(R.id.veg);
        nonveg = findViewById(R.id.non_veg);
        exercise = findViewById(R.id.exercise);
        no_exercise = findViewById(R.id.no_exercise);
        family = findViewById(R.id.family);
        bachelor = findViewById(R.id.bachelor);

        husband = findViewById(R.id.husbnd);
        parents = findViewById(R.id.parents);
        kids = findViewById(R.id.kids);


        // onTouch runs for every motion event in a gesture (down, each move, and up), so the same
        // styling is applied several times per touch. Applying it again leaves the views
        // unchanged.
        male.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                female.setTextColor(getResources().getColor(R.color.green));
                male.setTextColor(getResources().getColor(R.color.white));

                // setBackgroundColor replaces whatever drawable the partner had, including
                // button_order from an earlier selection, with a plain white fill. This is how the
                // previous selection is cleared.
                female.setBackgroundColor(getResources().getColor(R.color.white));
                male.setBackground(getResources().getDrawable(R.drawable.button_order));
                // Returning false leaves the event unconsumed, so the view's own touch handling,
                // such as click and pressed state, still runs after the restyle.
                return false;
            }
        });

        // This mirrors the male listener: female takes the selected style and male is reset. After
        // a touch on either one, only the touched view looks selected.
        female.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                female.setTextColor(getResources().getColor(R.color.white));
                male.setTextColor(getResources().getColor(R.color.green));

                female.setBackground(getResources().getDrawable(R.drawable.button_order));
                male.setBackgroundColor(getResources().getColor(R.color.white));

                return false;
            }
        });


        // veg and nonveg follow the same either-or pattern, each resetting the other.
        veg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                nonveg.setTextColor(getResources().getColor(R.color.green));
                veg.setTextColor(getResources().getColor(R.color.white));

                nonveg.setBackgroundColor(getResources().getColor(R.color.white));
                veg.setBackground(getResources().getDrawable(R.drawable.button_order));
                return false;
            }
        });

        nonveg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                nonveg.setTextColor(getResources().getColor(R.color.white));
                veg.setTextColor(getResources().getColor(R.color.green));

                nonveg.setBackground(getResources().getDrawable(R.drawable.button_order));
                veg.setBackgroundColor(getResources().getColor(R.color.white));

                return false;
            }
        });


        exercise.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                no_exercise.setTextColor(getResources().getColor(R.color.green));
                exercise.setTextColor(getResources().getColor(R.color.white));

                no_exercise.setBackgroundColor(getResources().getColor(R.color.white));
                exercise.setBackground(getResources().getDrawable(R.drawable.button_order));
                return false;
            }
        });

        no_exercise.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                no_exercise.setTextColor(getResources().getColor(R.color.white));
                exercise.setTextColor(getResources().getColor(R.color.green));

                no_exercise.setBackground(getResources().getDrawable(R.drawable.button_order));
                exercise.setBackgroundColor(getResources().getColor(R.color.white));

                return false;
            }
        });


        family.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bachelor.setTextColor(getResources().getColor(R.color.green));
                family.setTextColor(getResources().getColor(R.color.white));

                bachelor.setBackgroundColor(getResources().getColor(R.color.white));
                family.setBackground(getResources().getDrawable(R.drawable.button_order));
                return false;
            }
        });

        bachelor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bachelor.setTextColor(getResources().getColor(R.color.white));
                family.setTextColor(getResources().getColor(R.color.green));

                bachelor.setBackground(getResources().getDrawable(R.drawable.button_order));
                family.setBackgroundColor(getResources().getColor(R.color.white));

                return false;
            }
        });


        // husband has no partner, so its listener only applies the selected style. Once touched,
        // it looks selected for the rest of the activity's life. parents and kids below behave the
        // same way and do not affect each other.
        husband.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                husband.setTextColor(getResources().getColor(R.color.white));

                husband.setBackground(getResources().getDrawable(R.drawable.button_order));

                return false;
            }
        });

        parents.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                parents.setTextColor(getResources().getColor(R.color.white));

                parents.setBackground(getResources().getDrawable(R.drawable.button_order));

                return false;
            }
        });
        kids.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                kids.setTextColor(getResources().getColor(R.color.white));

                kids.setBackground(getResources().getDrawable(R.drawable.button_order));

                return false;
            }
        });
    }
}
