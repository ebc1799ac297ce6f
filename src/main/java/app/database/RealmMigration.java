/*
 * Upgrades an app database's schema step by step from version 6 up to 14. Each block handles one
 * version and then bumps oldVersion, so the next block runs as well: a database at version 9 gets
 * the Statistics table, then the blocks for 10 through 14 in order. Blocks that change an existing
 * class look it up first and skip the change when that class is absent. New fields on existing
 * rows are filled by the transform callbacks at the bottom.
 */
package app.database;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigration implements io.realm.RealmMigration {

    @Override
    public void migrate( DynamicRealm realm, long oldVersion, long newVersion ) {

        RealmSchema schema = realm.getSchema();

        // Adds a category string to Question and fills it on every existing Question row, because
        // transform visits each stored object.
        if ( oldVersion == 6 ) {
            RealmObjectSchema questionSchema = schema.get( "Question" );

            if ( questionSchema != null ) {
                questionSchema
                        .addField( "category", String.class )
                        .transform( RealmMigration::setEmptyCategory );
            }

            oldVersion++;
        }

        if ( oldVersion == 7 ) {
            // Built first so that the Game class below can hold a list of these titles.
            RealmObjectSchema gameTitleSchema = schema.create( "GameTitle" )
                    .addField( "lang", String.class )
                    .addField( "country", String.class )
                    .addField( "title", String.class )
                    .addField( "image", String.class );

            // Game gets a string primary key, id, so no two games can share an id.
            schema.create( "Game" )
                    .addField( "id", String.class, FieldAttribute.PRIMARY_KEY )
                    .addField( "packageName", String.class )
                    .addField( "rewardAmount", int.class )
                    .addField( "available", boolean.class )
                    .addField( "isRewarded", boolean.class )
                    .addField( "image", String.class )
                    .addRealmListField( "titles", gameTitleSchema );

            oldVersion++;
        }

        if ( oldVersion == 8 ) {
            // Adds an isFound flag, cleared on every existing ZoomProps row, then gives Question a
            // list of ZoomProps named points.
            RealmObjectSchema zoomPropsSchema = schema.get( "ZoomProps" );

            if ( zoomPropsSchema != null ) {
                zoomPropsSchema
                        .addField( "isFound", boolean.class )
                        .transform( RealmMigration::resetIsFound );
            }

            RealmObjectSchema questionSchema = schema.get( "Question" );
            // Needs both classes, since the list field refers to ZoomProps; if either one is
            // missing, points is not added.
            if ( questionSchema != null && zoomPropsSchema != null ) {
                questionSchema.addRealmListField( "points", zoomPropsSchema );
            }

            oldVersion++;
        }

        if ( oldVersion == 9 ) {
            schema.create( "Statistics" )
                    .addField( "topicId", int.class, FieldAttribute.PRIMARY_KEY )
                    .addField( "strikes", int.class )
                    .addField( "revealOneDifferenceCount", int.class )
                    .addField( "revealOneLetterHintCount", int.class )
                    .addField( "removeUnnecessaryLettersCount", int.class )
                    .addField( "revealAnswerCount", int.class )
                    .addField( "revealOneAnswerCount", int.class );

            oldVersion++;
        }

        if ( oldVersion == 10 ) {
            RealmObjectSchema gameSchema = schema.get( "Game" );

            if ( gameSchema != null ) {
                gameSchema
                        .addRealmListField( "supportedInGamesIds", String.class );
            }

            oldVersion++;
        }

        // Adds a second ZoomProps list to Question, kept separate from points.
        if ( oldVersion == 11 ) {
            RealmObjectSchema zoomPropsSchema = schema.get( "ZoomProps" );
            RealmObjectSchema questionSchema = schema.get( "Question" );
            if ( questionSchema != null && zoomPropsSchema != null ) {
                questionSchema.addRealmListField( "scratchedPoints", zoomPropsSchema );
            }

            oldVersion++;
        }


        if ( oldVersion == 12 ) {
            RealmObjectSchema levelSchema = schema.get( "Level" );

            if ( levelSchema != null ) {
                levelSchema
                        .addField( "isUnlocked", boolean.class )
                        .addField( "isFinished", boolean.class );
            }

            oldVersion++;
        }

        if ( oldVersion == 13 ) {
            RealmObjectSchema gameSchema = schema.get( "Game" );

            if ( gameSchema != null ) {
                gameSchema
                        .addRealmListField( "supportedGamesIds", String.class );
            }

            oldVersion++;
        }

        // The last step, so it has no increment; the three Topic flags are added without a
        // transform, unlike the earlier flag fields.
        if( oldVersion == 14 ) {
            RealmObjectSchema topicSchema = schema.get( "Topic" );

            if ( topicSchema != null ) {
                topicSchema
                        .addField( "isStart", boolean.class )
                        .addField( "isEnd", boolean.class )
                        .addField( "isUnlock", boolean.class );
            }

        }
    }

    /**
     * Transform callback for the version 6 step: sets the new category field to an empty string on
     * one Question row.
     */
    private static void setEmptyCategory( DynamicRealmObject obj ) {
        obj.setString( "category", "" );
    }

    /**
     * Transform callback for the version 8 step: clears isFound on one ZoomProps row.
     */
    private static void resetIsFound( DynamicRealmObject obj ) {
        obj.setBoolean( "isFound", false );
    }
}
