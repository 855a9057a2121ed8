#!/usr/bin/env bash
# usage: start_prefix.sh [prefixos.csv]
. "$(dirname "$0")/load.sh"
load prefixos "$1"
