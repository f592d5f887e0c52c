#!/usr/bin/env bash
# Builds the mod and starts the stand-in game with it, in the working directory as the game directory.
# Commands are read from standard input; arguments go to java (such as -Dsmooththirdpersoncamera.smoketest=true).
set -e
root=$(cd "$(dirname "$0")" && pwd)
mvn -q -B -f "$root/pom.xml" -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java "$@" -cp "$root/target/classes:$(cat "$root/target/classpath.txt")" net.fabricmc.loader.impl.Launcher
