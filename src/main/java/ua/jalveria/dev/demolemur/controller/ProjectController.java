/*
 * Helpers for projects: an editor-version compatibility check, adding and stripping the
 * server-name suffix of a project id, and a check that the project's JSON file exists.
 */
package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.NonNull;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class ProjectController {

  /**
   * Compares the dot-separated editor version with R.string.version segment by segment. A larger
   * editor segment returns false, a smaller one returns true, and equal segments move on. A null,
   * empty or fully equal version returns true. Editor "1.2.0" against app "1.3" returns true at
   * the second segment; editor "1.3.1" against "1.3" has no third app segment and returns false.
   */
  public static boolean isForThisVersionApp(String editorVersion ){
    if(editorVersion!=null && !editorVersion.isEmpty()){
      String [] stringVersionField = editorVersion.split("\\.");
      String [] stringVersionApp = LemurApp.getContext().getString(R.string.version).split("\\.");
      for (int i = 0; i<stringVersionField.length; i++){
        int indexAppVersion=0;
        // Strips a single leading zero, so "05" becomes "5".
        if(stringVersionField[i].startsWith("0") && stringVersionField[i].length()>1){
          indexAppVersion=1;
        }
        stringVersionField[i]= stringVersionField[i].substring(indexAppVersion);
        try{
          indexAppVersion = 0;
          String stringVersion=stringVersionApp[i];
          if(stringVersion.startsWith("0") && stringVersion.length()>1){
            indexAppVersion=1;
          }
          stringVersion = stringVersion.substring(indexAppVersion);
          if(!stringVersion.isEmpty()){
            if(Integer.parseInt(stringVersionField[i])> Integer.parseInt(stringVersion)){
              return false;
            }else if (Integer.parseInt(stringVersionField[i])< Integer.parseInt(stringVersion)){
              return true;
            }
          }else{
            // An app segment that is empty, such as the middle one of "1..2", makes the result false.
            return false;
          }
        }catch (ArrayIndexOutOfBoundsException | NumberFormatException e){
          return false;
        }
      }
    }
    return true;
  }

  public static String adaptProjectId(String project_id){
    return new StringBuilder().append(project_id).append(AppConnectionController.getServerName()).toString();
  }

  public static String reestablishProjectId(String project_id){
    // replaceAll reads the server name as a regular expression and removes every match, not only a
    // trailing one.
    return project_id.replaceAll(AppConnectionController.getServerName(), "");
  }

  public static boolean findJsonFileByProject(@NonNull String project_id){
    return FileController.getJsonFileByProject(project_id).exists();
  }
}
