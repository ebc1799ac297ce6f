/*
 * Reads Realm object lists and drives schema migration for the app's databases. getInstance hands
 * out one lazily made RealmManager. Each getter returns detached copies of every row of one model
 * class, or an empty list when the given Realm is null or closed, so callers can still use the
 * results after the Realm closes. migrateRealms opens each per-type database and then the default
 * one with RealmMigration attached, which runs any pending migration, and closes each one at once.
 */
package app.database;

import com.pribevel.database.Game;
import com.pribevel.database.Level;
import com.pribevel.database.Question;
import com.pribevel.database.Topic;
import com.pribevel.enums.EDbType;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import app.util.DbTypeManager;
import app.util.TimeFormatter;
import utils.Logger;

public class RealmManager {

    private static RealmManager instance;

    public static RealmManager getInstance() {
        if ( instance == null ) {
            instance = new RealmManager();
        }
        return instance;
    }

    public List< Game > getGames( Realm realm ) {
        if( realm != null && !realm.isClosed() ) {
            return realm.copyFromRealm( realm.where( Game.class ).findAll() );
        }
        return new ArrayList<>();
    }

    public List<Level> getLevels(Realm realm) {
        if ( realm != null && !realm.isClosed() ) {
            return realm.copyFromRealm( realm.where( Level.class ).findAll() );
        }
        return new ArrayList<>();
    }

    public List<Question> getQuestions(Realm realm) {
        if ( realm != null && !realm.isClosed() ) {
            // Sorted by the id field, so questions come back in id order.
            return realm.copyFromRealm( realm.where( Question.class )
                    .sort( "id" )
                    .findAll()
            );
        }
        return new ArrayList<>();
    }

    public List<Topic> getTopics( Realm realm ) {
        if( realm != null && !realm.isClosed() ) {
            return realm.copyFromRealm( realm.where( Topic.class ).findAll());
        }
        return new ArrayList<>();
    }

    public void migrateRealms(){
        try {
            for ( EDbType type : DbTypeManager.INSTANCE.getDbTypes() ) {
                Realm.getInstance( TimeFormatter.determinedRealmConfig( type.getCode() ).migration( new RealmMigration() ).build()).close();
            }
            Realm.getInstance( TimeFormatter.defaultRealmConfig().migration( new RealmMigration() ).build() ).close();
        } catch (Exception e) {
            Logger.INSTANCE.log( RealmManager.class.getSimpleName() + "-> Realm Migration TRY/CATCH ERROR " + e.getMessage(), true );
        }
    }
}
