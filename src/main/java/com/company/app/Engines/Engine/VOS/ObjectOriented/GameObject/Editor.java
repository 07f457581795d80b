/*
 * Holds a game object's editor state: an open flag, a visibility flag and a depth; setVisible
 * writes one visibility value to the object and recursively to every descendant's editor.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Editor implements Serializable {
 @Expose //for the builder when define to register this field
 public boolean open;

 @Expose
 public boolean visible;

 @Expose
 public int depth = 0;

 public Editor(){
  open = false;
  this.visible = true;
 }

 /**
  * Leaves visible at its default false, unlike the no-argument constructor.
  */
 public Editor(boolean open){
  this.open = open;
 }


 public void setVisible(GameObject parent, boolean visible){
  this.visible = visible;
  setChilds(parent, visible);
 }

 private void setChilds(GameObject parent, boolean newState){
  for(GameObject children : parent.getChildren()){
   if(children == null)continue;
   children.getEditor().visible = newState;
   setChilds(children, newState);
  }
 }


}
