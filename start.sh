#!/usr/bin/env bash
# Starts FenvoTra in MicroEmulator's window.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" org.microemu.app.Main --quit --resizableDevice 320 480 FenvoTra.GameMIDlet
