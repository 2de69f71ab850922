// Stand-in for the external to-do list API's interface of the connector's side.
package fr.belmerix.gind.external.todolist;

public interface TodolistProxy {

    GJaxbLoginResponse login(GJaxbLogin parameters) throws FaultMessage;

    GJaxbLogoutResponse logout(GJaxbLogout parameters) throws FaultMessage;

    GJaxbUpdateTaskResponse updateTask(GJaxbUpdateTask parameters) throws FaultMessage;

    GJaxbGetUsersResponse getUsers(GJaxbGetUsers parameters) throws FaultMessage;

    GJaxbGetTasksResponse getTasks(GJaxbGetTasks parameters) throws FaultMessage;
}
