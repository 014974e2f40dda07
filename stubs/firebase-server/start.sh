#!/usr/bin/env bash
# Starts the local stand-in for the app's Firebase Realtime Database (the served npm package
# firebase-server) on 127.0.0.1:${PORT:-5000}, seeded from seed.json; installs it when missing.
# Point the app at it with -Dpttips.firebase.url=http://127.0.0.1:5000
set -e
cd "$(dirname "$0")"
[ -d node_modules/firebase-server ] || npm ci --no-audit --no-fund --loglevel=error
PORT=${PORT:-5000}
exec node node_modules/firebase-server/bin/firebase-server.js -p "$PORT" -a 127.0.0.1 -n "127.0.0.1:$PORT" -f seed.json
