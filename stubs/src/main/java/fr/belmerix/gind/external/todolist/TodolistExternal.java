// Stand-in for the external to-do list API's interface of the outside to-do system.
package fr.belmerix.gind.external.todolist;

public interface TodolistExternal {

    GJaxbToDoResponse toDo(GJaxbToDo parameters) throws FaultMessage;

    GJaxbCancelResponse cancel(GJaxbCancel parameters) throws FaultMessage;
}
